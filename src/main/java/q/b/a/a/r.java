package q.b.a.a;

public final class r {
    public String a;
    public String b;

    public r(r$a ignored) {}
}

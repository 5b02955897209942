package q.b.a.a;

public final class a {
    public String a;
    public String b;

    /**
     * The constructor ignores its argument and leaves both fields null.
     */
    public a(a$a ignored) {}
}

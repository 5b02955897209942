package q.b.a.a;

public final class p {
    public int a;
    public String b;

    /**
     * Results are built through this builder, which copies its code and message into a new
     * instance.
     */
    public static b a() {
        return new b(null);
    }

    public static class b {
        public int a;
        public String b;

        public b(p$a ignored) {}

        public p a() {
            p result = new p();
            result.a = a;
            result.b = b;
            return result;
        }
    }
}

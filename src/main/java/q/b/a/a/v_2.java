package q.b.a.a;

import java.util.List;

/**
 * Plain holder of a string and a string list, both starting null.
 */
public class v_2 {
    public String a;
    public List<String> b;
}

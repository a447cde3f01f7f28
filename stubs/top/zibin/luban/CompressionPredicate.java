// Stand-in for top.zibin.luban.CompressionPredicate (Luban image compression library): which paths are compressed.
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}

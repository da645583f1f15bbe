// Stand-in for AndroidX's LinearLayoutManager: the RecyclerView stand-in always lays its rows
// out top to bottom, which is what the app asks for (VERTICAL, not reversed).
package androidx.recyclerview.widget;

public class LinearLayoutManager extends RecyclerView.m {

    public static final int VERTICAL = 1;

    /**
     * Both arguments are ignored here, unlike AndroidX.
     */
    public LinearLayoutManager(int orientation, boolean reverseLayout) {
    }
}

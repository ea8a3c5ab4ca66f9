// Stand-in for the RenderScript support library (see RenderScript): an allocation's shape.
package android.support.v8.renderscript;

public class Type {
    final int mWidth;
    final int mHeight;

    Type(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public void destroy() {
    }
}

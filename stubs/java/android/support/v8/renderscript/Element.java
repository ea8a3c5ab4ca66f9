// Stand-in for the RenderScript support library (see RenderScript): a pixel format.
package android.support.v8.renderscript;

public class Element {

    public static Element U8_4(RenderScript rs) {
        return new Element();
    }
}

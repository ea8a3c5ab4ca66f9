// Stand-in for the RenderScript support library (see RenderScript): the blur script, run as a
// plain copy of its input.
package android.support.v8.renderscript;

public class ScriptIntrinsicBlur {
    private Allocation mInput;

    public static ScriptIntrinsicBlur create(RenderScript rs, Element element) {
        return new ScriptIntrinsicBlur();
    }

    public void setRadius(float radius) {
    }

    public void setInput(Allocation input) {
        mInput = input;
    }

    public void forEach(Allocation output) {
        System.arraycopy(mInput.mPixels, 0, output.mPixels, 0, output.mPixels.length);
    }

    public void destroy() {
    }
}

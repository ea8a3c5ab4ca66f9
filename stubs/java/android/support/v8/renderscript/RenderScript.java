// Stand-in for the RenderScript support library, which no registry here serves: a renderer. The
// classes in this package run a script as a plain pixel copy, so callers get their bitmap back
// unblurred.
package android.support.v8.renderscript;

import android.content.Context;

public class RenderScript {

    public static RenderScript create(Context context) {
        return new RenderScript();
    }

    public void destroy() {
    }
}

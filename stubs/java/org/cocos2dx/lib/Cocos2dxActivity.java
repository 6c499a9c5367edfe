// Stand-in for the Cocos2d-x engine's activity (the engine is not rebuilt): it loads the native
// libraries and shows the game's view, as the engine's activity does before its renderer starts.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public abstract class Cocos2dxActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the libraries do not load, the subclass has already told the user.
        if (onLoadNativeLibraries()) {
            FrameLayout layout = new FrameLayout(this);
            layout.addView(onCreateView());
            setContentView(layout);
        }
    }

    protected abstract boolean onLoadNativeLibraries();

    public abstract Cocos2dxGLSurfaceView onCreateView();
}

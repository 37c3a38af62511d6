// Stand-in for the app's obfuscated image loader (not served by any registry): a target of a
// given size that hands the loaded picture to g.
package a.d.a.s.g;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import a.d.a.s.f.c_2;

public abstract class g_2<T> extends CustomTarget<T>
{
    public g_2(int width, int height)
    {
        super(width, height);
    }

    public abstract void g(Object resource, c_2 transition);

    @Override
    public void onResourceReady(T resource, Transition<? super T> transition)
    {
        g(resource, null);
    }

    @Override
    public void onLoadCleared(Drawable placeholder)
    {
    }
}

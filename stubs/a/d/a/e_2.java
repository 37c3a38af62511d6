// Stand-in for the app's obfuscated image loader (not served by any registry): a request's
// options (t priority as an index of Glide's Priority, m placeholder, l error image, j transform)
// and its targets: k an ImageView, b a target callback.
package a.d.a;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;

import a.d.a.s.g.g_2;

public abstract class e_2
{
    public int t = 2;
    public int m;
    public int l;
    public Transformation<Bitmap> transformation;

    /** Glide's request for this request's URL, with its options applied. */
    public abstract RequestBuilder<?> a();

    public void j(Transformation<Bitmap> transformation)
    {
        this.transformation = transformation;
    }

    public void k(ImageView view)
    {
        a().into(view);
    }

    @SuppressWarnings("unchecked")
    public void b(g_2<?> target)
    {
        ((RequestBuilder<Object>) a()).into((g_2<Object>) target);
    }
}

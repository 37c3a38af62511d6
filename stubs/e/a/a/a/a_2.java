// Stand-in for the app's obfuscated rounded-corners transform (not served by any registry): rounds
// all four corners of the picture by the radius through Glide's TransformationUtils, whatever
// the margin and corner type given.
package e.a.a.a;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class a_2 extends BitmapTransformation
{
    public final int radius;

    public a_2(Context context, int radius, int margin, int cornerType)
    {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight)
    {
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest)
    {
        messageDigest.update(("e.a.a.a.a_2" + radius).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof a_2 && ((a_2) o).radius == radius;
    }

    @Override
    public int hashCode()
    {
        return ("e.a.a.a.a_2" + radius).hashCode();
    }
}

// Stand-in for the app's obfuscated image loader (not served by any registry): hands out the
// request managers. The loading itself is done by the served Glide 4.12.
package a.d.a.p;

import android.content.Context;

import a.d.a.k;

public class j
{
    public static final j b = new j();

    public k b(Context context)
    {
        return new k(context);
    }
}

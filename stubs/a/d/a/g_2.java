// Stand-in for the app's obfuscated image loader (not served by any registry): the entry point
// that gives a request manager for a Context. The loading itself is done by the served Glide 4.12.
package a.d.a;

import android.content.Context;

import a.d.a.p.j;

public class g_2
{
    public static k f(Context context)
    {
        return j.b.b(context);
    }
}

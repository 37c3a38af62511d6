// Stand-in for the app's obfuscated image loader (not served by any registry): the request for a
// URL's picture as a drawable.
package a.d.a;

import com.bumptech.glide.RequestBuilder;

public class d_2 extends e_2
{
    public final k w;
    public final String x;
    public final k.a_2 y;

    public d_2(k w, String x, k.a_2 y)
    {
        this.w = w;
        this.x = x;
        this.y = y;
    }

    @Override
    public RequestBuilder<?> a()
    {
        return y.a(w.a.load(x), this);
    }
}

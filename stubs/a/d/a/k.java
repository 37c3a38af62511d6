// Stand-in for the app's obfuscated image loader (not served by any registry): a request manager
// over Glide's, which starts requests for a URL.
package a.d.a;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

public class k
{
    public final RequestManager a;

    public k(Context context)
    {
        a = Glide.with(context);
    }

    public d_2 b(String url)
    {
        return new d_2(this, url, new a_2());
    }

    /** Applies a request's priority, placeholder, error image and transform to Glide's request. */
    public static class a_2
    {
        public <T> RequestBuilder<T> a(RequestBuilder<T> builder, e_2 request)
        {
            builder = builder.priority(Priority.values()[request.t]);
            if (request.m != 0)
            {
                builder = builder.placeholder(request.m);
            }
            if (request.l != 0)
            {
                builder = builder.error(request.l);
            }
            if (request.transformation != null)
            {
                builder = builder.transform(request.transformation);
            }
            return builder;
        }
    }
}

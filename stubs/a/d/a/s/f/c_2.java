// Stand-in for the app's obfuscated image loader (not served by any registry): the transition
// handed to a target with its picture; this loader hands on none.
package a.d.a.s.f;

public interface c_2
{
}

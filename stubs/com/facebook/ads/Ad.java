// Stand-in for a Facebook Audience Network ad, as the listeners receive it.
package com.facebook.ads;

public interface Ad {
}

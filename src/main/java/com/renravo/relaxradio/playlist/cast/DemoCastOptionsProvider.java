package com.renravo.relaxradio.playlist.cast;

import android.content.Context;

import c4.a_2;
import c4.d_2;
import c4.o_2;

import java.util.List;

/**
 * Builds cast options from one fixed string; null means no additional session providers.
 */
public class DemoCastOptionsProvider implements d_2 {
    @Override
    public a_2 getCastOptions(Context context) {
        return new a_2.a_3().b("CC1AD845").a();
    }

    @Override
    public List<o_2> getAdditionalSessionProviders(Context context) {
        return null;
    }
}

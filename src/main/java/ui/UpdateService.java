package ui;

import i2.G_2;

import t2.N_2;

import v2.y_2;

public interface UpdateService {
    /**
     * Fetches the update information from the given URL.
     */
    @v2.f
    Object fetchUpdateInfo(
            @y_2 String url,
            M1.d_2<? super N_2<G_2>> completion);
}

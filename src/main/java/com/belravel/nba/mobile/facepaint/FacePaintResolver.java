package com.belravel.nba.mobile.facepaint;

import com.belravel.nba.mobile.resolvers.WebPageResolver;

/**
 * Opens FACE_PAINT links as web pages.
 */
public class FacePaintResolver extends WebPageResolver {

    @Override
    public String getName() {
        return "FACE_PAINT";
    }
}

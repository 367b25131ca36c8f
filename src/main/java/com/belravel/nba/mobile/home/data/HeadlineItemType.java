package com.belravel.nba.mobile.home.data;

/**
 * The kinds of headline page.
 */
public enum HeadlineItemType { MEDIA, BOXSCORE, EVENT, KEYDATES, BLANK, WEBSITE, HEADLINELINK, TODAY, DRAFT }

package com.seltaro.fitness.activities.fragments;

/**
 * The video playlist under another name, opened by its own tile.
 */
public class VideosFragment2New extends VideosFragmentNew {
}

/*
 * Builds the pixel positions of the map's points for an image of a given size. Each point is
 * stored as a fraction of the width and height, and the (int) cast truncates toward zero. For a
 * 1000 by 2000 image, the first point comes out as (330, 1880). The order of the list is the order
 * along the path.
 */
package com.elravia.fitnessadventure.constants;

import android.graphics.Point;

import java.util.ArrayList;

/**
 * Class contains map coordinates as fractions of the image size
 */
public class MapConstants {

    /**
     * @param width image width
     * @param height image height
     * @return list of coordinates
     */
    public static ArrayList<Point> getCoordinates(int width, int height) {
        // Holds 30 points. Their height fraction falls strictly from 0.94 to 0.2, so the path
        // climbs from the bottom of the image to the top.
        ArrayList<Point> coordinates = new ArrayList<Point>();

        // Points 0 to 4 move rightwards from 0.33 to 0.74 of the width.
        coordinates.add(new Point((int) (0.33 * width), (int) (0.94 * height)));

        coordinates.add(new Point((int) (0.46 * width), (int) (0.93 * height)));

        coordinates.add(new Point((int) (0.57 * width), (int) (0.92 * height)));

        coordinates.add(new Point((int) (0.66 * width), (int) (0.91 * height)));

        coordinates.add(new Point((int) (0.74 * width), (int) (0.87 * height)));

        // Points 5 to 9 turn back leftwards, reaching 0.22.
        coordinates.add(new Point((int) (0.6 * width), (int) (0.84 * height)));

        coordinates.add(new Point((int) (0.5 * width), (int) (0.8 * height)));

        coordinates.add(new Point((int) (0.4 * width), (int) (0.75 * height)));

        coordinates.add(new Point((int) (0.3 * width), (int) (0.72 * height)));

        coordinates.add(new Point((int) (0.22 * width), (int) (0.68 * height)));

        // Points 10 to 14 run rightwards again, up to 0.77.
        coordinates.add(new Point((int) (0.4 * width), (int) (0.67 * height)));

        coordinates.add(new Point((int) (0.5 * width), (int) (0.66 * height)));

        coordinates.add(new Point((int) (0.62 * width), (int) (0.65 * height)));

        coordinates.add(new Point((int) (0.7 * width), (int) (0.64 * height)));

        coordinates.add(new Point((int) (0.77 * width), (int) (0.63 * height)));

        // Points 15 to 19 run leftwards, down to 0.27.
        coordinates.add(new Point((int) (0.7 * width), (int) (0.6 * height)));

        coordinates.add(new Point((int) (0.6 * width), (int) (0.57 * height)));

        coordinates.add(new Point((int) (0.5 * width), (int) (0.53 * height)));

        coordinates.add(new Point((int) (0.4 * width), (int) (0.49 * height)));

        coordinates.add(new Point((int) (0.27 * width), (int) (0.43 * height)));

        // Points 20 to 24 run rightwards, to 0.74.
        coordinates.add(new Point((int) (0.35 * width), (int) (0.42 * height)));

        coordinates.add(new Point((int) (0.43 * width), (int) (0.41 * height)));

        coordinates.add(new Point((int) (0.51 * width), (int) (0.4 * height)));

        coordinates.add(new Point((int) (0.63 * width), (int) (0.39 * height)));

        coordinates.add(new Point((int) (0.74 * width), (int) (0.37 * height)));

        // Points 25 to 29 run leftwards and end at (0.31, 0.2), the top of the path.
        coordinates.add(new Point((int) (0.65 * width), (int) (0.36 * height)));

        coordinates.add(new Point((int) (0.55 * width), (int) (0.34 * height)));

        coordinates.add(new Point((int) (0.45 * width), (int) (0.28 * height)));

        coordinates.add(new Point((int) (0.38 * width), (int) (0.24 * height)));

        coordinates.add(new Point((int) (0.31 * width), (int) (0.2 * height)));

        // A new list is built on every call, so callers may change it without affecting other
        // callers.
        return coordinates;
    }
}

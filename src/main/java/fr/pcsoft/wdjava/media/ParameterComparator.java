package fr.pcsoft.wdjava.media;

import java.util.Comparator;

/** Orders picture sizes ("width x height", any separator) from the smallest area to the largest. */
class ParameterComparator implements Comparator<String> {

    final CameraController controller;

    ParameterComparator(CameraController controller) {
        this.controller = controller;
    }

    private static long area(String size) {
        String[] parts = size.trim().split("\\D+");
        return parts.length < 2 ? 0 : Long.parseLong(parts[0]) * Long.parseLong(parts[1]);
    }

    @Override
    public int compare(String a, String b) {
        return Long.compare(area(a), area(b));
    }
}

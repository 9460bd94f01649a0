// Stands in for com.kbeanie.imagechooser.api.ChosenImage (image chooser library): one picked picture.
package com.kbeanie.imagechooser.api;

public class ChosenImage {
    private final String path;

    public ChosenImage(String path) {
        this.path = path;
    }

    public String getFilePathOriginal() {
        return path;
    }
}

// Stands in for com.kbeanie.imagechooser.api.ImageChooserListener (image chooser library).
package com.kbeanie.imagechooser.api;

public interface ImageChooserListener {
    void onImageChosen(ChosenImage image);

    void onImagesChosen(ChosenImages images);

    void onError(String reason);
}

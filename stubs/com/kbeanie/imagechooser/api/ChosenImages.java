// Stands in for com.kbeanie.imagechooser.api.ChosenImages (image chooser library): a multi-pick result.
package com.kbeanie.imagechooser.api;

public class ChosenImages {
}

package com.daltaria.orangeshare.eventbus;

/**
 * A recipe was added at a list position; RecipesActivity reads the position.
 */
public class AddRecipesEvent {

    private int position;

    public AddRecipesEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}

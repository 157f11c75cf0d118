package com.youyi.yychosesdk.models.album.entity;

/**
 * Stand-in of the maker's picker library: a picked picture, by its file path.
 */
public class Photo {
    public String path;

    public Photo(String path) {
        this.path = path;
    }
}

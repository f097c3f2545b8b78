/*
 * A plain holder with public fields and matching getters; images starts as an empty list rather
 * than null, so callers can add paths to it at once.
 */
package gallery;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片目录：封面路径、目录名和其中的图片路径（DirectoryAdapter 的一行）
 */
public class ImageDirectory {
    public String coverPath;
    public String name;
    public List<String> images = new ArrayList<>();

    public String getCoverPath() {
        return coverPath;
    }

    public String getName() {
        return name;
    }

    public List<String> getImages() {
        return images;
    }
}

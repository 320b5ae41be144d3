/* Replacement for Matisse's image-loading engine type, for this project: the system picker draws its own thumbnails, so it declares nothing. */
package com.zhihu.matisse.engine;

public interface ImageEngine {
}

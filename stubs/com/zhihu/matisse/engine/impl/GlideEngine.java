/* Replacement for Matisse's Glide engine, for this project: the engine object the app passes; nothing is loaded through it. */
package com.zhihu.matisse.engine.impl;

import com.zhihu.matisse.engine.ImageEngine;

public class GlideEngine implements ImageEngine {
}

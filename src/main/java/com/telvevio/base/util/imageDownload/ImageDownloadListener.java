package com.telvevio.base.util.imageDownload;

/**
 * The host's listener for image downloads, held by VideoManagerBase.
 */
public interface ImageDownloadListener {
}

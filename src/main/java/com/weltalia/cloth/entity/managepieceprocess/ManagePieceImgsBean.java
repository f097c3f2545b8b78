/*
 * Image entry of a piece-work order; it inherits everything from UploadedImage.
 */
package com.weltalia.cloth.entity.managepieceprocess;

import com.weltalia.cloth.entity.UploadedImage;

public class ManagePieceImgsBean extends UploadedImage {
}

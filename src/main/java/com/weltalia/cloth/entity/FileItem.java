/*
 * Declares no members, so it carries only what PdfFileInfo declares.
 */
package com.weltalia.cloth.entity;

public class FileItem extends PdfFileInfo {
}

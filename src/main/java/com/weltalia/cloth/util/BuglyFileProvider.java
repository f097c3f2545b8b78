package com.weltalia.cloth.util;

import androidx.core.content.FileProvider;

/*
充当androidx.core.content.FileProvider.主要用于不同应用间共享文件的统一抽象.*/
public class BuglyFileProvider extends FileProvider {

}

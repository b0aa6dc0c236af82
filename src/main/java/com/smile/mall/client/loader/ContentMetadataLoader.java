/*
 * Registry contract for message content metadata: lookup by message id or by content class, a
 * listing of client-side entries, and registration either from given classes or by scanning for
 * classes that match a keyword.
 */
package com.smile.mall.client.loader;

import android.content.Context;

import com.smile.mall.client.base.ContentMetadata;
import com.smile.mall.client.content.Content;

import java.io.IOException;
import java.util.Collection;

public interface ContentMetadataLoader {

    ContentMetadata findMetadata(Integer messageId);

    Collection<ContentMetadata> getContentAllClientMetadata();

    void resolveMessageMetadata(Class<? extends Content>... contentClasses);

    ContentMetadata findMetadata(Class<? extends Content> contentClass);

    void loadContentMetadata(String keyword, Context context) throws IOException, ClassNotFoundException;
}

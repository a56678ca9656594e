package com.zalnelor.rest.callbacks;

import com.zalnelor.services.autocomplete.TagListListener;
import com.zalnelor.services.autocomplete.TagWithMinusListener;

public class TagApi extends BaseApi {

  public static void getTags(String query, String city, TagListListener listener) {
    com.zalnelor.rest.api.TagApi api = createService(com.zalnelor.rest.api.TagApi.class);
    api.getTags(query, city, new TagsHandlerCallback(listener));
  }

  /**
   * This sends the same request as getTags; only the type of listener that receives the
   * list differs.
   */
  public static void getTagsWithListener(String query, String city, TagWithMinusListener listener) {
    com.zalnelor.rest.api.TagApi api = createService(com.zalnelor.rest.api.TagApi.class);
    api.getTags(query, city, new TagsListenerCallback(listener));
  }
}

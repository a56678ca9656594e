/*
 * Starts comment requests for an event: listing its comments, saving one with a parent id, and
 * editing one by comment id. Each call builds a new service and returns at once. Results arrive
 * later as EventBus posts from the matching callback.
 */
package com.zalnelor.rest.callbacks;

public class CommentApi extends BaseApi {

  public static void getComments(Integer eventId) {
    com.zalnelor.rest.api.CommentApi api = createService(com.zalnelor.rest.api.CommentApi.class);
    api.getComments(eventId, new CommentsCallback());
  }

  public static void saveComment(Integer eventId, String text, String parentId) {
    com.zalnelor.rest.api.CommentApi api = createService(com.zalnelor.rest.api.CommentApi.class);
    api.saveComment(eventId, text, parentId, new SaveCommentCallback());
  }

  public static void updateComment(Long commentId, String text) {
    com.zalnelor.rest.api.CommentApi api = createService(com.zalnelor.rest.api.CommentApi.class);
    api.updateComment(commentId, text, new EditCommentCallback());
  }
}

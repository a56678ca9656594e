package com.zalnelor.rest.callbacks;

/**
 * The callbacks drop failures for all three calls; only successes are passed on.
 */
public class CommentApi extends BaseApi {

  public static void getComments2(Integer eventId) {
    com.zalnelor.rest.api.CommentApi api = createService(com.zalnelor.rest.api.CommentApi.class);
    api.getComments(eventId, new CommentsCallback());
  }

  public static void saveComment2(Integer eventId, String parentId, String text) {
    com.zalnelor.rest.api.CommentApi api = createService(com.zalnelor.rest.api.CommentApi.class);
    api.saveComment(eventId, parentId, text, new SaveCommentCallback());
  }

  /**
   * Edits are addressed by the comment id alone, without the event id.
   */
  public static void updateComment2(Long commentId, String text) {
    com.zalnelor.rest.api.CommentApi api = createService(com.zalnelor.rest.api.CommentApi.class);
    api.updateComment(commentId, text, new EditCommentCallback());
  }
}

/*
 * Starts event requests: paged listing by user or by tag, city and ordering filters, plus
 * creation, update, fetch, removal, voting and picture upload. Each method creates a new service
 * and hands Retrofit a callback object for the outcome. The vote callbacks receive the event id,
 * and the filtered callback receives the tab position and ordering, so replies can be matched to
 * their request.
 */
package com.zalnelor.rest.callbacks;

import com.zalnelor.models.database.Event;
import com.zalnelor.rest.ListUtils;
import com.zalnelor.rest.models.requests.CreateEventRequest;

import java.io.File;
import java.util.List;

import retrofit.mime.TypedFile;

public class EventApi extends BaseApi {

  public static void getEvents(String username, int offset) {
    com.zalnelor.rest.api.EventApi api = createService(com.zalnelor.rest.api.EventApi.class);
    int count = 10;
    // Events come ten per page; only offset, count and username are set, and the other filters are null.
    api.getEvents(null, null, null, offset, count, null, username, new EventsCallback());
  }

  public static void getFilteredEvents(List<String> tags, String city,
      int offset, String ordering, int tabPosition) {
    com.zalnelor.rest.api.EventApi api = createService(com.zalnelor.rest.api.EventApi.class);
    int count = 10;
    // The same tag list is joined twice by ListUtils.joinWithPrefix, once with "#" and once with
    // "-", to fill the first two query slots. Username is sent as an empty string here, not null.
    api.getEvents(ListUtils.joinWithPrefix(tags, "#"), ListUtils.joinWithPrefix(tags, "-"),
        city, offset, count, ordering, "", new FilteredEventsCallback(tabPosition, ordering));
  }

  public static void createEvent(Event event) {
    com.zalnelor.rest.api.EventApi api = createService(com.zalnelor.rest.api.EventApi.class);
    CreateEventRequest req = new CreateEventRequest(event);
    api.createEvent(req, new CreateEventCallback());
  }

  public static void updateEvent(Event event) {
    com.zalnelor.rest.api.EventApi api = createService(com.zalnelor.rest.api.EventApi.class);
    // The event's own getId() value selects which event is updated.
    api.updateEvent(event.getId(), event, new UpdateEventCallback());
  }

  public static void getEvent(int id) {
    com.zalnelor.rest.api.EventApi api = createService(com.zalnelor.rest.api.EventApi.class);
    api.getEvent(id, new GetEventCallback());
  }

  public static void removeEvent(int id) {
    com.zalnelor.rest.api.EventApi api = createService(com.zalnelor.rest.api.EventApi.class);
    api.removeEvent(id, new RemoveEventCallback());
  }

  public static void vote(int id, int vote) {
    com.zalnelor.rest.api.EventApi api = createService(com.zalnelor.rest.api.EventApi.class);
    // The event id goes to the callback as well as to the request, so the reply can be tagged with
    // it.
    api.vote(id, vote, new VoteCallback(id));
  }

  public static void deleteVote(int id) {
    com.zalnelor.rest.api.EventApi api = createService(com.zalnelor.rest.api.EventApi.class);
    api.deleteVote(id, new DeleteVoteCallback(id));
  }

  public static void updateVote(int id, int vote) {
    com.zalnelor.rest.api.EventApi api = createService(com.zalnelor.rest.api.EventApi.class);
    api.updateVote(id, vote, new UpdateVoteCallback(id));
  }

  public static void uploadEventPicture(File file, int id) {
    com.zalnelor.rest.api.EventApi api = createService(com.zalnelor.rest.api.EventApi.class);
    // The file is wrapped in a TypedFile whose type is "multipart/form-data", not an image type.
    String type = "multipart/form-data";
    api.uploadEventPicture(id, new TypedFile(type, file), new DefaultResponseCallback());
  }
}

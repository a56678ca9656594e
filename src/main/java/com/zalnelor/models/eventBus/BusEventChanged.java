/*
 * Bundles an Event, an int position and a flag that says whether a list refresh is needed. The
 * constructor sets all three, and setters can replace each one later.
 */
package com.zalnelor.models.eventBus;

import com.zalnelor.models.database.Event;

public class BusEventChanged {

     private Event event;
     private int position;
     private boolean listRefreshRequired;

     /**
      * Stores the values as given, with no checks, so a null event or a negative position passes
      * through.
      */
     public BusEventChanged(Event event, int position, boolean listRefreshRequired) {
          this.event = event;
          this.position = position;
          this.listRefreshRequired = listRefreshRequired;
     }

     public Event getEvent() {
          return event;
     }

     public int getPosition() {
          return position;
     }

     public boolean isListRefreshRequired() {
          return listRefreshRequired;
     }

     public void setEvent(Event event) {
          this.event = event;
     }

     public void setListRefreshRequired(boolean listRefreshRequired) {
          this.listRefreshRequired = listRefreshRequired;
     }

     public void setPosition(int position) {
          this.position = position;
     }

}

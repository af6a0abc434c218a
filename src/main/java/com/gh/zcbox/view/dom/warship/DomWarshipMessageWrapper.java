/*
 * Carries one result from the warship view model to its fragment. Beyond the success flag and
 * error text from MessageWrapper, it holds a type naming which request it answers and the list
 * that request returned. On success the view model fills only the list matching the type.
 */
package com.gh.zcbox.view.dom.warship;

import com.gh.zcbox.common.data.MessageWrapper;
import com.gh.zcbox.common.data.WarshipCategory;
import com.gh.zcbox.common.data.WarshipGirl;

import java.util.List;

public class DomWarshipMessageWrapper extends MessageWrapper {

  public enum Type { WARSHIP_GIRLS, WARSHIP_CATEGORY; }

  private List<WarshipGirl> girls; // All the Warship Girls
  private List<WarshipCategory> categories;
  private Type type;

  protected DomWarshipMessageWrapper() { }

  private DomWarshipMessageWrapper(String errorStatus) {
    super(errorStatus);
  }

  public List<WarshipGirl> getGirls() {
    return girls;
  }

  public void setGirls(List<WarshipGirl> girls) {
    this.girls = girls;
  }

  public List<WarshipCategory> getCategories() {
    return categories;
  }

  public void setCategories(List<WarshipCategory> categories) {
    this.categories = categories;
  }

  public Type getType() {
    return type;
  }

  public void setType(Type type) {
    this.type = type;
  }

  /**
   * Builds a message holding only error text and leaves the type and both lists null; the
   * fragment's failure branch never reads them.
   */
  public static DomWarshipMessageWrapper create(String errorReason) {
    return new DomWarshipMessageWrapper(errorReason);
  }
}

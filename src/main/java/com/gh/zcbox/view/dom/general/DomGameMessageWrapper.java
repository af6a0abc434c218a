/*
 * A MessageWrapper that can carry a GameModel together with loaded and checked flags, both of
 * which start false. The static of method builds one around an error status.
 */
package com.gh.zcbox.view.dom.general;

import com.gh.zcbox.common.data.GameModel;
import com.gh.zcbox.common.data.MessageWrapper;

public class DomGameMessageWrapper extends MessageWrapper {
    private GameModel gameModel;
    private boolean isLoaded;
    private boolean isChecked;

    public DomGameMessageWrapper() {
        isLoaded = false;
        isChecked = false;
    }

    /**
     * The status goes to MessageWrapper, and gameModel stays null until setGameModel is called.
     */
    public DomGameMessageWrapper(String errorStatus) {
        super(errorStatus);
        isLoaded = false;
        isChecked = false;
    }

    public GameModel getGameModel() {
        return gameModel;
    }

    public void setGameModel(GameModel model) {
        gameModel = model;
    }

    public static DomGameMessageWrapper of(String errorStatus) {
        return new DomGameMessageWrapper(errorStatus);
    }
}

/*
 * Bundles a CommandID with a copied array of positional parameters that receivers read back by
 * index, cast to the type the caller assigns to.
 */
package com.zj.uni.support.modules.control.command;

import com.zj.uni.support.modules.CommandID;

public final class Command {
    private Object[] mParams;
    private CommandID mId;

    public Command(CommandID id, Object... params) {
        if (params == null) {
            // A null varargs array becomes one null parameter, so getParamCount then returns 1,
            // not 0.
            params = new Object[1];
        }
        assertParams(id, params);
        // Copying keeps later edits to the caller's array out of this command.
        mParams = params.clone();
        this.mId = id;
    }

    public CommandID getId() {
        return mId;
    }

    public Object[] getParams() {
        return mParams;
    }

    public int getParamCount() {
        return mParams.length;
    }

    public <ParamType> ParamType getParam(int index) {
        assertParamIndex(index);
        return mParams[index] != null ? (ParamType) mParams[index] : null;
    }

    private void assertParamIndex(int index) {
    }

    private void assertParams(CommandID id, Object... params) {
    }

}

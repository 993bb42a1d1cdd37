/*
 * Holds one chat message: sender name, time, text and a flag for which side it belongs to. It can
 * be built empty, from values or from a JSON object.
 */
package cn.com.selvovan.analyst.me.model;

import org.json.JSONObject;

public class ChatMsgData
{
    private String date;
    /**
     * Defaults to true in every constructor until set otherwise.
     */
    private boolean isComMeg;
    private String message;
    private String name;

    public ChatMsgData()
    {
        isComMeg = true;
    }

    public ChatMsgData(String name, String date, String message, boolean isComMeg)
    {
        // The first assignment is overwritten at the end by the passed flag.
        this.isComMeg = true;
        this.name = name;
        this.date = date;
        this.message = message;
        this.isComMeg = isComMeg;
    }

    public ChatMsgData(JSONObject jsonobject)
    {
        isComMeg = true;
        try
        {
            name = jsonobject.getString("user_nick_name");
            date = jsonobject.getString("send_time");
            message = jsonobject.getString("content");
            String fromMe = jsonobject.getString("from_me");
            // from_me equal to "0" yields false, and any other value yields true. If parsing fails
            // first, the flag keeps its default of true.
            if(fromMe.equals("0"))
            {
                isComMeg = false;
            } else
            {
                isComMeg = true;
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    public String getDate()
    {
        return date;
    }

    public String getMessage()
    {
        return message;
    }

    /**
     * Returns the same flag that from_me sets.
     */
    public boolean getMsgType()
    {
        return isComMeg;
    }

    public String getName()
    {
        return name;
    }

    public void setDate(String s)
    {
        date = s;
    }

    public void setMessage(String s)
    {
        message = s;
    }

    public void setMsgType(boolean flag)
    {
        isComMeg = flag;
    }

    public void setName(String s)
    {
        name = s;
    }
}

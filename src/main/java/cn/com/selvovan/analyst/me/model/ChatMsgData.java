package cn.com.selvovan.analyst.me.model;

import org.json.JSONObject;

public class ChatMsgData
{
    private String date;
    private boolean isComMeg;
    private String message;
    private String name;

    public ChatMsgData()
    {
        isComMeg = true;
    }

    public ChatMsgData(String s, String s1, String s2, boolean flag)
    {
        isComMeg = true;
        name = s;
        date = s1;
        message = s2;
        isComMeg = flag;
    }

    public ChatMsgData(JSONObject jsonobject)
    {
        isComMeg = true;
        try
        {
            name = jsonobject.getString("user_nick_name");
            date = jsonobject.getString("send_time");
            message = jsonobject.getString("content");
            String s = jsonobject.getString("from_me");
            if(s.equals("0"))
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

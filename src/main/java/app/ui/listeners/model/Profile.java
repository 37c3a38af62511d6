package app.ui.listeners.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * A profile that liked the user, passed between screens as the "profile" extra; also stored with
 * the chat messages. Two profiles are equal when their ids are.
 */
@Entity
public class Profile implements Serializable
{
    @PrimaryKey
    @NonNull
    public Integer id;
    public String name;
    public Integer age;
    public String imageUrl;

    public Profile()
    {
    }

    @Ignore
    public Profile(Integer id, String name, Integer age, String imageUrl)
    {
        this.id = id;
        this.name = name;
        this.age = age;
        this.imageUrl = imageUrl;
    }

    public Integer getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public Integer getAge()
    {
        return age;
    }

    public String getImageUrl()
    {
        return imageUrl;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof Profile && id.equals(((Profile) o).id);
    }

    @Override
    public int hashCode()
    {
        return id.hashCode();
    }
}

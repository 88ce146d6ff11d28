/*
 * Holds the data of one episode as mutable fields with getters and setters, and defines value
 * equality over all six fields. Two episodes with the same id, title, cover, season, rutubeId and
 * duration are equal and go through the same hash steps.
 */
package fm.finch.tv3.ui.screens.episode.models;

import fm.finch.tv3.utils.ObjectsUtils;

import java.util.Objects;

public class Episode {
    private long id;
    private String title;
    private String cover;
    private int season;
    private String rutubeId;
    private long duration;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getSeason() {
        return season;
    }

    public void setSeason(int season) {
        this.season = season;
    }

    public String getRutubeId() {
        return rutubeId;
    }

    public void setRutubeId(String rutubeId) {
        this.rutubeId = rutubeId;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public int hashCode() {
        // The seed is 37 * 31 = 1147 plus the id's hash. Each later step multiplies the running
        // value by 37 before adding the next field's hash, so reordering these lines changes every
        // hash. Overflow wraps, as int arithmetic does.
        int result = 37 * 31 + ObjectsUtils.generateHash(id);
        result = 37 * result + ObjectsUtils.generateHash(title);
        result = 37 * result + ObjectsUtils.generateHash(cover);
        result = 37 * result + ObjectsUtils.generateHash(season);
        result = 37 * result + ObjectsUtils.generateHash(rutubeId);
        result = 37 * result + ObjectsUtils.generateHash(duration);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        boolean result = true;
        if (o == this) {
            result = true;
        } else if (!(o instanceof Episode)) {
            result = false;
        } else {
            Episode model = (Episode) o;
            // Objects.equals copes with null strings on either side, and the primitive fields are
            // boxed before comparison. The six fields here are the same six that hashCode mixes
            // in.
            if (!Objects.equals(model.title, this.title) ||
                    !Objects.equals(model.cover, this.cover) ||
                    !Objects.equals(model.season, this.season) ||
                    !Objects.equals(model.rutubeId, this.rutubeId) ||
                    !Objects.equals(model.id, this.id) ||
                    !Objects.equals(model.duration, this.duration)
                    ) {
                result = false;
            }
        }
        return result;
    }
}

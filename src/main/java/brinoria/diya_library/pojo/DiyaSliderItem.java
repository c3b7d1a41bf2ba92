package brinoria.diya_library.pojo;

/**
 * A slide: its image (or a YouTube embed link) and the link that a tap opens.
 */
public class DiyaSliderItem {
    private String imageUrl = "";
    private String imageUrlClick = "";

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrlClick() {
        return imageUrlClick;
    }

    public void setImageUrlClick(String imageUrlClick) {
        this.imageUrlClick = imageUrlClick;
    }
}

/*
 * Plain holder pairing an image id with three text fields, filled by the package-private
 * four-argument constructor or left at defaults.
 */
package gardador.co.id.navigationdrawer;

public class Data {


    public int imageId;
    public String txt,txt1,txt2;

    public Data() {

    }

    Data(int imageId, String title,String objective,String deadline) {
        this.imageId = imageId;
        this.txt = title;
        this.txt1 = objective;
        this.txt2 = deadline;
    }

}

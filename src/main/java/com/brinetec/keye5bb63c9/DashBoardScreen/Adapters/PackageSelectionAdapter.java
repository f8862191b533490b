/*
 * Builds the course tiles for package selection. The constructor gives each package a cycling
 * color and splits the packages into those the user owns and the rest. Owned packages are shown
 * opaque and enabled. The others are faded and disabled, except a package named *PLUS* when the
 * user's plus card flag is set. The ordered result goes into the static finalList, which binding
 * and getItemCount read and whose indexes the click callback receives.
 */
package com.brinetec.keye5bb63c9.DashBoardScreen.Adapters;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brinetec.keye5bb63c9.DashBoardScreen.Interfaces.CourseClickCallback;
import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Models.UserPackageModel;
import com.brinetec.keye5bb63c9.Utilities.MyConstants;

import java.util.ArrayList;
import java.util.List;

public class PackageSelectionAdapter extends RecyclerView.Adapter<PackageSelectionAdapter.PackageSelectionHolder> {

    static class PackageSelectionHolder extends RecyclerView.ViewHolder{

        ImageView imageView;
        TextView textView;
        LinearLayout linearLayout;

        PackageSelectionHolder(@NonNull View itemView) {
            super(itemView);

            imageView=itemView.findViewById(R.id.psc_image);
            textView=itemView.findViewById(R.id.psc_name);
            linearLayout=itemView.findViewById(R.id.psc_layout);
        }
    }


    private CourseClickCallback courseClickCallback;
    /**
     * Static, so every adapter instance shares it. A new adapter clears and refills it, which also
     * changes what any earlier instance displays.
     */
    public static List<UserPackageModel> finalList=new ArrayList<>();
    private Context context;
    private int lastPosition=-1;


    public PackageSelectionAdapter(Context context, List<UserPackageModel> allPackagesList, List<UserPackageModel> userCourseList,
                                   int []colors,CourseClickCallback courseClickCallback){
        this.context=context;
        this.courseClickCallback=courseClickCallback;

        //Assign colour code to each item.............................
        finalList.clear();
        // k cycles through colors. With 3 colors: k=0 gives colors[0], then k=1; k=1 gives
        // colors[1], then k=2; k=2 is not below 2, so it gives colors[2] and resets k to 0. Item 4
        // gets colors[0] again. An empty colors array makes the first access throw. The models
        // passed in are modified in place.
        int k=0;
        for (int i=0;i<allPackagesList.size();i++){

            if (k<colors.length-1){

                allPackagesList.get(i).colorCode=colors[k];
                k++;
            }
            else {

                allPackagesList.get(i).colorCode=colors[k];
                k=0;
            }
        }



        //Separating Enabled and Disabled Courses..............
        List<UserPackageModel> diff=new ArrayList<>(allPackagesList);
        // diff keeps the packages missing from userCourseList, compared by equals. Removing diff
        // from a second copy leaves sim with the owned packages. Both keep the order of
        // allPackagesList.
        List<UserPackageModel> sim=new ArrayList<>(allPackagesList);
        diff.removeAll(userCourseList);
        sim.removeAll(diff);


        //Enabling the user's own courses.................
        boolean isPlusAvailable=MyConstants.userInfo.getPlusCard();

        // If an exception occurs, a toast shows its message and the items after the failing one
        // keep their previous alpha and flag.
        try {
            for (int i=0;i<sim.size();i++){


                sim.get(i).alpha=1f;
                sim.get(i).disable_enable=1;
            }
        }
        catch (Exception e){

            Toast.makeText(context, ""+"disable-->"+e.getMessage(), Toast.LENGTH_LONG).show();
        }


        //Disabling the other courses, except PLUS when the Plus Card is available---------
        try {
            for (int i=0;i<diff.size();i++){

                diff.get(i).alpha=0.2f;

                // The name must match *PLUS* exactly, ignoring case. When the plus card flag is
                // set, that package is enabled at full opacity and its package ID is overwritten
                // with 96 on the shared model.
                if(diff.get(i).getCourseName().equalsIgnoreCase("*PLUS*")){

                    if (isPlusAvailable){

                        diff.get(i).alpha=1f;
                        diff.get(i).disable_enable=1;
                        diff.get(i).setPackageID(96);
                    }
                    else {

                        diff.get(i).disable_enable=0;
                    }

                }
                else {

                    diff.get(i).disable_enable=0;
                }
            }
        }
        catch (Exception e){

            Toast.makeText(context, ""+"enable-->"+e.getMessage(), Toast.LENGTH_LONG).show();
        }

        //Making Final List---------------------
        finalList.addAll(sim);
        finalList.addAll(diff);

    }

    @NonNull
    @Override
    public PackageSelectionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view= LayoutInflater.from(context).inflate(R.layout.package_select_child,parent,false);
        return new PackageSelectionHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PackageSelectionHolder holder, int position) {


        holder.textView.setText(finalList.get(position).getCourseName());
        holder.itemView.setAlpha(finalList.get(position).alpha);


        GradientDrawable shape =  new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        // colorCode is resolved as a color resource ID, so the colors array must hold resource
        // IDs, not ARGB values.
        shape.setColor(context.getResources().getColor(finalList.get(position).colorCode));
        // Radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left, in
        // pixels. So bottom-right is square and the other corners are rounded by 30.
        float []arr={30,30,30,30,
                0,0,30,30};

        shape.setCornerRadii(arr);
        holder.linearLayout.setBackground(shape);


        //Animation
        Animation animation;
        // Runs on every bind, including when a recycled row is rebound while scrolling.
        animation = AnimationUtils.loadAnimation(context,R.anim.slide_up);
        holder.itemView.startAnimation(animation);
        lastPosition=position;


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The position is captured at bind time and identifies an entry in finalList.
                courseClickCallback.courseClicked(position);

            }
        });
    }

    @Override
    public int getItemCount() {
        return finalList.size();
    }
}
